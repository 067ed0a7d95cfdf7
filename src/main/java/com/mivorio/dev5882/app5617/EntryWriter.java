/*
 * Turns each parsed item into a row in the entry table. When the item tag opens it resets the
 * shared RssEntry. When the tag closes it fills empty fields from fallbacks and builds a
 * plain-text summary. It then inserts the row through the entry's resolver and writes a downscaled
 * JPEG of the thumbnail to the returned Uri. RuleBuilder adds it at the element map's ITEM path,
 * and the other rules fill the same RssEntry in between.
 */
package com.mivorio.dev5882.app5617;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

final class EntryWriter extends com.b.a.a.a
{

	final RuleBuilder owner;

	EntryWriter(RuleBuilder owner, com.b.a.a.c type, String path, String[] attributeNames)
	{
		super(type, path, attributeNames);
		this.owner = owner;
	}

	/**
	 * At the item's start tag the entry is only reset. At its end tag, the entry is written only if
	 * valid.
	 */
	@Override
	public final void a(boolean isStartTag, Object user)
	{
		RssEntry rssentry = (RssEntry)user;
		if (isStartTag)
			rssentry.reset();
		else
		if (rssentry.valid)
		{
			ContentValues contentvalues = new ContentValues();
			// description and content each fall back to encoded only when they are null or empty.
			if((rssentry.description == null || rssentry.description.equals("")) && rssentry.encoded != null && !rssentry.encoded.equals("")){
				rssentry.description = rssentry.encoded;
			}
			
			if((rssentry.content==null || rssentry.content.equals("")) && rssentry.encoded != null && !rssentry.encoded.equals("")){
				rssentry.content = rssentry.encoded;
			}
			// pubDate must not be null here. When it equals fetchedDate, a non-empty updatedDate
			// replaces it; otherwise has_date becomes false.
			if(rssentry.pubDate.equals(rssentry.fetchedDate)){
				if(rssentry.updatedDate != null && !rssentry.updatedDate.equals("")){
					rssentry.pubDate = rssentry.updatedDate;
					rssentry.hasDate = true;
				}
				else{
					rssentry.hasDate = false;
				}
			}
			else				
				rssentry.hasDate = true;

			
			// The thumbnail fallbacks run in order: mediaLink, then images from description,
			// content and encoded, then channelImage. Each step runs only while the thumbnail is
			// still empty or the previous extraction returned false.
			if(rssentry.hasImage && (rssentry.thumbnail == null || rssentry.thumbnail.equals("")))
				rssentry.thumbnail = rssentry.mediaLink;
			
			if(rssentry.hasImage && (rssentry.thumbnail == null || rssentry.thumbnail.equals(""))){
				if (!rssentry.extractThumbnail(rssentry.description)){
					if(!rssentry.extractThumbnail(rssentry.content)){
						if(!rssentry.extractThumbnail(rssentry.encoded)){						
							rssentry.thumbnail = rssentry.channelImage;							
						}
					}
				}
			}
			
			//Check if need to fix Image links
			if(rssentry.useDefaults && rssentry.thumbnail != null && rssentry.thumbnail.contains("/192x/")){
				// For example, ".../192x/a.jpg" becomes ".../736x/a.jpg" as media_link, and the
				// title gets "..." appended. The thumbnail itself keeps the 192x path.
				String bigImage = rssentry.thumbnail.replace("/192x/", "/736x/");
				if(bigImage != null && !bigImage.equals("")){
					rssentry.mediaLink = bigImage;
					if(rssentry.title != null && !rssentry.title.equals(""))
						rssentry.title = rssentry.title + "...";
				}
			}
			
			contentvalues.put("title", rssentry.title);
			contentvalues.put("guid", rssentry.guid);
			contentvalues.put("link", rssentry.link);
			contentvalues.put("media_link", rssentry.mediaLink);
			contentvalues.put("description", rssentry.description);
			contentvalues.put("content", rssentry.content);
			contentvalues.put("channel_id", rssentry.channelId);			
			contentvalues.put("pubdate", rssentry.pubDate);
			contentvalues.put("updated", rssentry.updatedDate);
			contentvalues.put("thumb", rssentry.thumbnail);

			// The summary comes from description, or from content when description is empty. It is
			// reduced to the body's text, so markup is dropped.
			String builtSummary = rssentry.description;
			String content = rssentry.content;
			if(builtSummary == null || builtSummary.equals(""))
				builtSummary = content;

			Document doc = Jsoup.parse(builtSummary);
			if(doc == null)
				doc = Jsoup.parseBodyFragment(builtSummary);

			if (doc != null) {
				Element element = doc.body();
				String text = element.text();				
				builtSummary = text;
			}

			// Text longer than 300 characters is cut to its first 300.
			if(builtSummary.length() > 300){
				builtSummary = builtSummary.substring(0, 300);
			}
			contentvalues.put("summary", builtSummary);
			contentvalues.put("has_date",rssentry.hasDate);

			// last_update holds the fetch date, not the item's own date.
			String timeNow = rssentry.fetchedDate;		
			contentvalues.put("last_update", timeNow);  


			Bitmap bmp = null;
			if(rssentry.hasImage && rssentry.thumbnail != null && !rssentry.thumbnail.equals("")) {
				try{
					//First decode with inJustDecodeBounds=true to check dimensions
					URL url = new URL(rssentry.thumbnail);
					// The image is fetched twice. This first pass only reads its width and height
					// to choose a sample size.
					InputStream is = (InputStream) url.getContent();
					BufferedInputStream bis = new BufferedInputStream(is,4096);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true; 
					BitmapFactory.decodeStream(new SkippingInputStream(bis),null,options);
					// Calculate inSampleSize
					if(options.outWidth == -1 || options.outHeight == -1)
						options = null;
					else{
						//Sample by the side further from the aim size (height on a tie)
						boolean compareHeight = true;
						int aimSize = 100;
						// For example, an 800x600 image gives |600-100|=500 < |800-100|=700, so
						// the width is used.
						if(Math.abs(options.outHeight - aimSize) < Math.abs(options.outWidth - aimSize))
							compareHeight = false;
						int pixels = options.outHeight * options.outWidth;
						int aimPixels = aimSize * aimSize;
						//Check if will need to sample down
						if(pixels > (aimPixels*4)){
							double diffAcross = 0;
							if(compareHeight)
								diffAcross = (double)(options.outHeight / aimSize);
							else
								diffAcross = options.outWidth / aimSize;
							options.inSampleSize = (int) Math.pow(2d, Math.floor(Math.log(diffAcross)/Math.log(2)));
						}

						options.inJustDecodeBounds = false;
					}

					bis.close();
					if(is != null)
						is.close();
					
					//Get the final bitmap
					url = new URL(rssentry.thumbnail); //Reconnect	
					is = (InputStream) url.getContent();
					bis = new BufferedInputStream(is,4096);
					bmp = BitmapFactory.decodeStream(new SkippingInputStream(bis),null,options);
					// A failed decode or any exception blanks the thumb column, but the row is
					// still inserted.
					if(bmp == null)
						contentvalues.put("thumb", "");
					bis.close();
					if(is != null)
						is.close();
				}
				catch (Exception anyexception)
				{
					contentvalues.put("thumb", "");
				}
			}

			Uri mUri = rssentry.resolver.insert(EntryColumns.CONTENT_URI, contentvalues);

			if(bmp != null){
				try{  
					// The bitmap is written as JPEG at quality 50 to the new row's Uri. A failure
					// here is ignored and the row is kept.
					OutputStream outputStream = rssentry.resolver.openOutputStream(mUri, "w");
					bmp.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
					outputStream.flush();
					outputStream.close();
				}  
				catch(Exception e) {
				}
			}

		}
	}
}
