/*
 * Decodes an entry's thumbnail off the UI thread, reading the bitmap through the content resolver
 * from the entry's URI, and stores it in EntryListAdapter.thumbCache. On completion it sets the
 * image only if the ImageView's tag still holds this task, so a view recycled for another row
 * keeps its newer request. A failed decode shows the default feed image.
 */
package com.mivorio.dev5882.app5617;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoader extends AsyncTask {
	final EntryListAdapter adapter;
	private Uri uri;
	/**
	 * Weak, so a pending task does not keep a discarded row view alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	
    public ThumbnailLoader(EntryListAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
        imageViewRef = new WeakReference<ImageView>(imageView);
    }
    
    private Bitmap decodeThumbnail(Uri... uris) {
	    Bitmap result = null;
        // Saved for onPostExecute, which uses it as the cache key; only the first URI is read.
        uri = uris[0];
        try {
			InputStream inputStream = adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 4096);
			result = BitmapFactory.decodeStream(bufferedInputStream);
			bufferedInputStream.close();
			inputStream.close();
		} catch (Exception e) {
		}
		return result;
    }
	
	@Override
	protected final Object doInBackground(Object... params) {
		return decodeThumbnail((Uri) params[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap thb = (Bitmap) result;

		if (thb != null) {
        	String key = uri.toString();
			adapter.thumbCache.put(key, new SoftReference<Bitmap>(thb));
		}
		
        if (imageViewRef != null) {
            final ImageView imageView = imageViewRef.get();
            if (imageView != null) {
    			ThumbnailLoader task = (ThumbnailLoader)imageView.getTag();
                if (this == task) {
                	if (thb != null) {
        		    	imageView.setImageBitmap(thb);
                	} else {
                		imageView.setImageResource(R.drawable.rss_feed_default);
                	}

        			imageView.setTag(null);
                }
            }
        }
	}
}
