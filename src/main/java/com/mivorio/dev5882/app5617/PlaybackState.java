package com.mivorio.dev5882.app5617;

/**
 * Four playback states: stopped, preparing, playing and paused.
 */
enum PlaybackState
{
    Stopped,
    Preparing,
    Playing,
    Paused
}
