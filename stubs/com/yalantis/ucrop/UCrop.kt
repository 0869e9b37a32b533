// Stand-in for uCrop (not served here): the request code of the crop screen and the cropped
// picture's URI that the crop result carries. The crop screen itself is not part of this stand-in:
// the app's code starts it through an Intent built by of() and reads its result through getOutput.
package com.yalantis.ucrop

import android.content.Intent
import android.net.Uri

/**
 * Unlike uCrop's getIntent(Context), which targets its crop activity, this Intent carries only an
 * action.
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /** The Intent that starts cropping source into destination. */
    fun getIntent(): Intent = Intent(ACTION_CROP).putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination)

    companion object {
        const val REQUEST_CROP = 69
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        private const val ACTION_CROP = "com.yalantis.ucrop.CROP"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
