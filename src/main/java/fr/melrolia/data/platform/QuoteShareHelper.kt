package fr.melrolia.data.platform

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import androidx.core.content.FileProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import fr.melrolia.R
import fr.melrolia.model.QuoteImage

import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

/**
 * Shares quotes through Facebook dialogs or the system chooser. Results reach onSuccess only for
 * shares shown through shareDialog, the instance registered in init. The static ShareDialog.show
 * calls in shareLink and sharePhoto do not report here.
 */
class QuoteShareHelper
constructor(private val activity: Activity,
            private val remoteConfig: FirebaseRemoteConfig,
            private val analytics: AnalyticsTracker)
  : FacebookCallback<Sharer.Result> {

  private val callbackManager: CallbackManager = CallbackManager.Factory.create()
  private val shareDialog = ShareDialog(activity)
  // Id of the last quote passed to shareQuoteLink, read in onSuccess to log the Facebook share.
  // shareQuoteWithClipboard clears it, since that share is of no quote id.
  private var quoteId: Long? = null

  init {
    // This registration must happen before any shareDialog.show call, or those results never reach
    // this callback.
    shareDialog.registerCallback(callbackManager, this)
  }

  /**
   * Copy the given text to the clipboard
   *
   * @param text  Quote text to copy
   */
  private fun copyToClipboard(text: String) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The quote text is used both as the clip label and as its content.
    val clip = ClipData.newPlainText(text, text)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(activity, activity.getString(R.string.fb_share_quote_clipboard), Toast.LENGTH_LONG).show()
  }

  /**
   * Format a quote and source like : « Quote » – Author
   *
   * @param quoteImage  Quote
   * @return Formatted quote/source
   */
  private fun formatQuote(quoteImage: QuoteImage): String {
    val author = quoteImage.author
    // Example: quote "Carpe diem" with author "Horace" gives « Carpe diem » – Horace. A null
    // author leaves off the dash and name.
    var fullText = "\u00AB " + quoteImage.quote + " \u00BB"
    if (author != null) {
      fullText += " \u2013 " + author
    }
    return fullText
  }

  /**
   * Share a quote on Facebook via the share link
   *
   * @param url Fully qualified url
   */
  private fun shareLink(url: String) {
    // When the dialog cannot show link content, nothing happens and no fallback runs.
    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
      val linkContent = ShareLinkContent.Builder()
              .setContentUrl(Uri.parse(url))
              .build()
      ShareDialog.show(activity, linkContent)
    }
  }

  /**
   * Share a bitmap on Facebook
   *
   * @param bitmap  Quote image
   */
  private fun sharePhoto(bitmap: Bitmap): Boolean {
    // The file is written before the capability check, so the cache file changes even when false
    // is returned. The photo is built from the bitmap, not from this uri.
    val uri: Uri? = saveBitmap(bitmap)
    // Returning false lets shareToFacebook fall back to the clipboard share.
    if (uri == null || !ShareDialog.canShow(SharePhotoContent::class.java)) {
      return false
    }
    val photo = SharePhoto.Builder()
            .setBitmap(bitmap)
            .build()
    val content = SharePhotoContent.Builder()
            .addPhoto(photo)
            .build()

    ShareDialog.show(activity, content)
    return true
  }

  /**
   * Open a dialog to share plain text on any application
   *
   * @param quoteImage  Quote
   */
  private fun shareText(quoteImage: QuoteImage) {
    val quoteText = formatQuote(quoteImage)
    val share = Intent()
    share.action = Intent.ACTION_SEND
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_TEXT, quoteText)
    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_to)))
  }

  /**
   * Open a dialog to share a quote image on any application
   *
   * @param bitmap  quote image
   */
  private fun shareImage(bitmap: Bitmap): Boolean {
    // Returns false when the bitmap could not be written, so shareGeneric falls back to plain
    // text.
    val uri = saveBitmap(bitmap)
    if (uri != null) {
      val share = Intent(Intent.ACTION_SEND)
      share.putExtra(Intent.EXTRA_STREAM, uri)
      share.type = "image/*"
      activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)))
      return true
    }
    return false
  }

  /**
   * Save bitmap to the cache
   * @param bitmap  Image to save
   * @return Content uri of the saved file, or null on failure
   */
  private fun saveBitmap(bitmap: Bitmap): Uri? {
    try {
      // Every share writes to this same cache file, so each new image replaces the previous one.
      val file = File(activity.cacheDir, "share.png")
      val fOut = FileOutputStream(file)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
      fOut.flush()
      fOut.close()
      // The authority must match a FileProvider declared for the app, or getUriForFile throws and
      // null is returned.
      return FileProvider.getUriForFile(activity, "fr.melrolia.file_provider", file)
    } catch (e: Exception) {
      Timber.e(e)
    }
    return null
  }

  /* *****************************************************************
   *
   * PUBLIC METHOD
   *
   * *****************************************************************
   */

  /**
   * Classic share
   * @param quoteImage
   * @param bitmap
   */
  fun shareGeneric(quoteImage: QuoteImage, bitmap: Bitmap?) {
    // Falls back to text when there is no bitmap or it could not be saved.
    if (bitmap == null || !shareImage(bitmap)) {
      shareText(quoteImage)
    }
  }

  /**
   * Share on Facebook
   * @param quoteImage
   * @param bitmap
   */
  fun shareToFacebook(quoteImage: QuoteImage, bitmap: Bitmap?) {
    // A known Facebook post takes precedence, and the bitmap is then ignored.
    if (quoteImage.facebook_post != null) {
      shareLink(quoteImage.facebook_post!!)
    } else if (bitmap == null || !sharePhoto(bitmap)) {
      shareQuoteWithClipboard(quoteImage)
    }
  }

  /**
   * Share with a clipboard fallback
   *
   * @param quoteImage
   */
  fun shareQuoteWithClipboard(quoteImage: QuoteImage) {
    // The text is copied first so it is on the clipboard when the dialog opens. The link content
    // passed to the dialog is empty.
    copyToClipboard(formatQuote(quoteImage))
    quoteId = null
    val linkContentBuilder = ShareLinkContent.Builder()
    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
      shareDialog.show(linkContentBuilder.build())
    } else {
      Toast.makeText(activity, activity.getString(R.string.fb_manager_error), Toast.LENGTH_LONG).show()
    }
  }

  /**
   * Share a quote with the app link
   *
   * @param quoteId
   */
  fun shareQuoteLink(quoteId: Long) {
    // Stored so onSuccess can log the Facebook share against this id.
    this.quoteId = quoteId
    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
      val hashtag = ShareHashtag.Builder()
              .setHashtag("#Melrolia")
              .build()
      // The link comes from a string resource formatted with the quote id.
      val linkQuote = activity.getString(R.string.link_quote, quoteId)

      val linkContent = ShareLinkContent.Builder()
              .setContentUrl(Uri.parse(linkQuote))
              .setShareHashtag(hashtag)
              .build()
      shareDialog.show(linkContent)
    }
  }

  /**
   * Share a quote text
   *
   * @param quoteId
   * @param quote Quote text
   */
  fun shareQuoteText(quoteId: Long, quote: String) {
    var textToShare: String = quote
    // Adding Trailing text
    val trailingText = remoteConfig.getString("share_trailing_text")
    // An empty or unset value adds nothing, not even the separating space.
    if (!TextUtils.isEmpty(trailingText)) {
      textToShare += " " + trailingText.replace("\\n", "\n").replace("{QUOTE_ID}", "$quoteId")
    }
    val share = Intent()
    share.action = Intent.ACTION_SEND
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_TEXT, textToShare)
    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_to)))

    // Logged as soon as the chooser starts, whether or not the user completes the share.
    analytics.logShare(quoteId)
  }

  /**
   * Share app
   */
  fun shareRecommendApp() {
    // In this remote text, a literal backslash-n stands for a line break.
    var recommendAppText = remoteConfig.getString("recommend_app_text")
    recommendAppText = recommendAppText.replace("\\n", "\n")

    val share = Intent()
    share.action = Intent.ACTION_SEND
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_TEXT, recommendAppText)
    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.recommend_with)))

    analytics.logRecommendApp()
  }

  /**
   * Facebook callback success on sharing a quote.
   *
   * @param result  Result
   */
  override fun onSuccess(result: Sharer.Result) {
    // Only shareQuoteLink sets quoteId. Without it, a success is not logged.
    quoteId?.apply {
      analytics.logFacebookShare(this)
    }
  }

  override fun onCancel() {}

  override fun onError(error: FacebookException) {}

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The hosting activity must forward its results here, or the Facebook callbacks never fire.
    callbackManager.onActivityResult(requestCode, resultCode, data)
  }
}
