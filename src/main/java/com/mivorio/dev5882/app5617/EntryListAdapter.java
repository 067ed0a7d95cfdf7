/*
 * Binds feed entry rows from a cursor to list item views, filling title, summary, date and an
 * optional thumbnail. newView inflates the row layout and stores its child views in an
 * EntryViewHolder tag, and bindView fills them using column indexes found once in the constructor.
 * Thumbnails come from a static soft-reference cache keyed by the entry's content URI, or else
 * from a ThumbnailLoader task kept in the ImageView tag, which fills the cache when it finishes.
 * When the content changes, onContentChanged finds the entry that was at the top of the list again
 * by its id and keeps it in view.
 */
package com.mivorio.dev5882.app5617;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryListAdapter extends CursorAdapter {
	protected static ColorDrawable defaultThumb = new ColorDrawable(0);
	/**
	 * Keyed by the entry URI string; soft references let the runtime reclaim bitmaps under memory
	 * pressure, after which bindView drops the stale key and reloads.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> thumbCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15); 
	static Html.ImageGetter imageGetter = new DefaultImageGetter();
	/**
	 * When true, bindView reads media_link first and uses thumb only if media_link is null or
	 * empty.
	 */
	protected boolean useMediaLink = false;

	protected boolean showThumbnails = false;
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;

	protected Context context;
	protected final LayoutInflater inflater;
	protected int layoutRes;

	/**
	 * Column indexes resolved once in the constructor; they stay valid only while later cursors
	 * keep the same column order.
	 */
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int pubDateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbnailViewId;

	protected ListView listView;
	/**
	 * When true, onContentChanged counts one leading list row before the cursor rows, so list
	 * position 1 matches cursor row 0.
	 */
	protected boolean showFirstOffset;
	/**
	 * When true, newView hides the date view and nulls it in the holder, so bindView skips dates.
	 */
	protected boolean hideDates;

	/**
	 * Passing true for autoRequery makes content changes reach onContentChanged. The cursor must
	 * be non-null, and getColumnIndexOrThrow throws IllegalArgumentException if any entry column
	 * is missing.
	 */
	public EntryListAdapter(Context context, Cursor cursor, ListView listView, int layoutRes) {
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;

		idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		titleColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_TITLE);
		summaryColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_SUMMARY);
		linkColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_LINK);
		contentColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_CONTENT);
		pubDateColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_PUBDATE);
		thumbColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_THUMB);
		mediaLinkColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_MEDIA_LINK);

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		
		this.listView = listView;
		showFirstOffset = false;
		hideDates = false;
	}

	// Variant that also shows thumbnails
	public EntryListAdapter(Context context, Cursor cursor, ListView listView, int layoutRes, byte thumbnailFlag) {
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;

		idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
		titleColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_TITLE);
		summaryColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_SUMMARY);
		linkColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_LINK);
		contentColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_CONTENT);
		pubDateColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_PUBDATE);
		thumbColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_THUMB);
		mediaLinkColumn = cursor.getColumnIndexOrThrow(EntryColumns.RSS_MEDIA_LINK);

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbnailViewId = R.id.thumbnail;
		showThumbnails = true;

		this.listView = listView;
		showFirstOffset = false;
		hideDates = false;
	}
	
	/**
	 * Fills a recycled row from the current cursor row, skipping views with no holder. The entry
	 * id is stored in the holder first, so onContentChanged can tell which entry is at the top.
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view != null && cursor != null) {
			EntryViewHolder holder = (EntryViewHolder) view.getTag();
			if (holder != null) {
				holder.entryId = cursor.getInt(idColumn);

	            if (showThumbnails && holder.thumbView != null) {
	    			final ImageView imageView = holder.thumbView;
	    			if (imageView != null && cursor != null) {
	    				imageView.setTag(null); // this is determining if downloading thumb for the image view
	    				try {
	    					// The cache key and the loader's input are the same URI, for id 42 the
	    					// entries URI with /42 appended, so a loaded bitmap is found on the
	    					// next bind.
	    					Uri uri = ContentUris.withAppendedId(EntryColumns.CONTENT_URI, cursor.getInt(idColumn));
	    					if (uri != null) {
	        					String key = uri.toString();
	    						Bitmap thb = null;
	    						SoftReference<Bitmap> reference = thumbCache.get(key);
	    						if (reference != null) {
	    							thb = reference.get();
	    							if (thb == null)
	    								thumbCache.remove(key);
	    						}
	    						if (thb != null) {
	    		        			imageView.setImageBitmap(thb);
	    		        			imageView.setTag(null);
	    						} else {
	    							// thumbUrl only decides between the default image and a load;
	    							// the loader opens the entry URI, not this URL.
	    							String thumbUrl = null;
	    							if (useMediaLink) {
	    								thumbUrl = cursor.getString(mediaLinkColumn);
	    								if (thumbUrl == null || thumbUrl.equals(""))
	    									thumbUrl = cursor.getString(thumbColumn);
	    							} else {
	    								thumbUrl = cursor.getString(thumbColumn);
	    							}
	    							if (thumbUrl == null || thumbUrl.equals("")) {
	    								imageView.setImageResource(R.drawable.rss_feed_default);
	    							} else {
	        		        			// Clearing the bitmap keeps a recycled view from showing
	        		        			// the previous row's thumbnail during the load. The task
	        		        			// goes into the tag before execute, so ThumbnailLoader can
	        		        			// check that the view still belongs to it.
	        		        			imageView.setImageBitmap(null);
	    								ThumbnailLoader task = new ThumbnailLoader(this, imageView);
	    								imageView.setTag(task);
	    								task.execute(uri);
	    							}
	    						}
	    					}
	    				}
	    				catch (Exception e) {
	    				}
	    			}
	            }
	
	            if (holder.titleView != null) {
	            	String title = cursor.getString(titleColumn);
	            	if (title != null) {
	            		holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
	            	} else {
	            		holder.titleView.setText("");
	            	}
	            }
	            
	            if (holder.summaryView != null) {
	            	String summary = cursor.getString(summaryColumn);
	            	if (summary != null) {
		            	String title = cursor.getString(titleColumn);
		            	// A summary that is empty or equals the title is hidden; otherwise leading
		            	// whitespace is stripped, so "  Hello" shows as "Hello".
		            	if (!summary.equals(title) && !summary.equals("")) {
		            		holder.summaryView.setText(summary.replaceAll("^\\s+", ""));
		                    if (holder.summaryView.getVisibility() != View.VISIBLE)
		                    	holder.summaryView.setVisibility(View.VISIBLE);
		            	} else
		            		holder.summaryView.setVisibility(View.GONE);
	            	} else
	            		holder.summaryView.setVisibility(View.GONE);
	            }
	            
	            if (holder.dateView != null) {
	            	String pubDate = cursor.getString(pubDateColumn);
	            	// DateUtils formats the date relative to now; an unparsable date leaves the
	            	// text empty but does not change the view's visibility.
	            	if (pubDate != null && !pubDate.equals("")) {
						Date fetchedDate = DateUtils.parseDate(pubDate);
						Date today = new Date();
						if (fetchedDate != null) {
							String date = DateUtils.formatDate(fetchedDate, today);
							holder.dateView.setText(date);
							holder.dateView.setVisibility(View.VISIBLE);
						} else
							holder.dateView.setText("");
	            	} else
						holder.dateView.setText("");
	            }
			}
		}
	}
	
	/**
	 * Inflates without attaching to the parent, then builds the holder that bindView relies on;
	 * views missing from the layout stay null and bindView skips them.
	 */
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(layoutRes, parent, false);
		if (view != null) {
			EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.summaryView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);
			if (hideDates) {
				if (holder.dateView != null)
					holder.dateView.setVisibility(View.GONE);
				holder.dateView = null;
			}
			if (showThumbnails) {
				holder.thumbView = (ImageView) view.findViewById(thumbnailViewId);
			} else {
				holder.thumbView = null;				
			}
			
			if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbView != null) {
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER);
	            holder.thumbView.setLayoutParams(params);
	            ImageView selectorView = (ImageView) view.findViewById(R.id.thumbnail_selector);
	            if (selectorView != null) {
	            	selectorView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
	            }
			}
			
			view.setTag(holder);
		}
		return view;
	}
	
	@Override
	protected final void onContentChanged() {
		int itemIndex = 0;
		int newIndex = -1;
		int offset = 0;
		int itemId = -1;
		if (listView != null) {
			itemIndex = listView.getFirstVisiblePosition();
			// With showFirstOffset, a first visible position of 0 becomes -1, so no top entry is
			// recorded and no scroll follows.
			if (showFirstOffset)
				--itemIndex;
			if (itemIndex >= 0) {
				View firstChild = listView.getChildAt(0);
				if (firstChild != null) {
					EntryViewHolder holder = (EntryViewHolder) firstChild.getTag(); 
					if (holder != null) {
						itemId = holder.entryId;
					}
				}
			}
		}
		
		// With autoRequery, super.onContentChanged requeries the cursor, so the scan below sees
		// the new rows.
		super.onContentChanged();

		if (itemId != -1) {
			if (listView != null) {
				Cursor cursor = getCursor();
				if (cursor != null && !cursor.isClosed()) {
					if (cursor.moveToFirst()) {
						do {
							if (cursor.getInt(idColumn)==itemId) {
								newIndex = cursor.getPosition();
								offset = 0;
								break;
							}
						} while (cursor.moveToNext());
					}
				}
			}
		}
		
		// Example: first visible 5 with no offset row gives itemIndex 5; if three rows were
		// inserted above, the entry is found at 8, position becomes 5 + 8 - 5 = 8, and the old
		// child's top is kept so the row does not jump. If the entry is gone, newIndex stays -1
		// and nothing scrolls.
		if (listView != null && newIndex>=0 && newIndex != itemIndex) {
			int position = listView.getFirstVisiblePosition() + newIndex - itemIndex;
	        View childView = listView.getChildAt(0);
	        if (childView != null)
	        	offset = childView.getTop();
			listView.setSelectionFromTop(position, offset);
		}
	}
}
