/*
 * Loads images into an ImageView through Glide and keeps each loaded drawable in an in-memory map
 * under a key the caller supplies. On the first request for a key, the URL is wrapped in
 * GlideUrlCustomCacheKey and loaded, and a wrapping listener stores the resulting drawable before
 * passing the event on to the caller's listener. Later requests for the same key hand the stored
 * drawable to Glide instead of the URL. resetCache empties the map, so the next load for every key
 * goes back to its URL.
 */
package com.solraria.kaas.fcs.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber
import javax.inject.Inject

class ImageLoadingWithCache @Inject constructor() {

  /**
   * Entries are only removed by resetCache, and a key keeps its first drawable until then.
   */
  private val pictureMap = LinkedHashMap<String, Drawable>()

  fun resetCache() {
    Timber.d("Clearing image cache")
    pictureMap.clear()
  }

  fun load(
      context: Context,
      requestKey: String,
      requestUrl: String,
      target: ImageView,
      errorResourceId: Int? = null,
      requestListener: RequestListener<Drawable>? = null
  ) {
    // The cache hit is decided by requestKey alone, so two calls with the same key and different
    // URLs both show the first drawable stored.
    val requestBuilder =
        if (pictureMap.containsKey(requestKey)) {
          Timber.d("Loading $requestKey ($requestUrl) from cache.")
          Glide.with(context)
              .load(pictureMap[requestKey])
              .addListener(requestListener)
        } else {
          Timber.d("Loading $requestKey ($requestUrl) from network.")
          Glide.with(context)
              .load(GlideUrlCustomCacheKey(requestUrl))
              .addListener(PutDrawableIntoCacheRequestListener(requestKey, requestListener))
        }
    // The error resource is applied the same way for a cache hit and a URL load.
    val loadingRequest =
        if (errorResourceId != null) requestBuilder.error(errorResourceId) else requestBuilder
    loadingRequest.into(target)
  }

  private inner class PutDrawableIntoCacheRequestListener(
      private val requestKey: String,
      private val wrappedListener: RequestListener<Drawable>?
  ) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
      // Returning false when there is no wrapped listener lets Glide go on to show the error
      // resource, if one was set.
      return wrappedListener?.onLoadFailed(e, model, target, isFirstResource) ?: false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
      // The drawable is stored before the wrapped listener runs, so it is cached even if that
      // listener handles the event itself.
      resource?.let { pictureMap[requestKey] = it }
      // Without a wrapped listener, let Glide set the resource on the target
      return wrappedListener?.onResourceReady(resource, model, target, dataSource, isFirstResource)
          ?: false
    }
  }
}
