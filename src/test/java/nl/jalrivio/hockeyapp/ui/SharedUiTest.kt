/*
 * Robolectric tests of the shared UI pieces: the bottom-sheet picker shown through Navigator,
 * SubscribeButton's states, the HTML text and WebView bindings, the square-size view binding, and
 * the WebView's handling of tel: and intent: links. Before each test, setUp builds a fully set-up
 * MainActivity and a TranslationsRepository from AppModule, and the tests build their views on
 * that activity. Dialog and click effects only appear once posted main-looper work runs, so the
 * picker test idles the looper between acting and asserting. WebView results are read back from
 * Robolectric's shadow of the WebView, which records the last loaded data or URL.
 */
package nl.jalrivio.hockeyapp.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.lang.reflect.Proxy
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.MainActivity
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.di.AppModule
import nl.jalrivio.hockeyapp.features.webview.WebViewListener
import nl.jalrivio.hockeyapp.features.webview.WebViewUrlMapper
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetItem
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPicker
import nl.jalrivio.hockeyapp.ui.bottomsheet.BottomSheetPickerType
import nl.jalrivio.hockeyapp.ui.databinding.TextViewBindings
import nl.jalrivio.hockeyapp.ui.databinding.ViewBindings
import nl.jalrivio.hockeyapp.ui.databinding.WebViewBindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    /**
     * Assigned in setUp before each test; lateinit makes any use before that throw.
     */
    private lateinit var app: App
    private lateinit var activity: MainActivity
    private lateinit var translations: TranslationsRepository

    @Before
    fun setUp() {
        // The cast throws ClassCastException unless the test application is the app's App class.
        app = RuntimeEnvironment.getApplication() as App
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the picker dialog.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Built by AppModule's provider from the application; SubscribeButton and the WebView
        // tests use it.
        translations = AppModule().provideTranslationsRepository(app)
    }

    /**
     * Shows a single-text picker through a Navigator attached to the activity. Checks that the
     * title and rows bind and that only the selected item's check is visible. Then checks that
     * tapping a row calls back with that item and removes the fragment.
     */
    @Test
    fun pickerShownThroughNavigatorHandsOverTheTappedItemAndCloses() {
        // The Boolean decides the check mark: true gives the VISIBLE check asserted below, false
        // gives INVISIBLE rather than GONE.
        val items = listOf(BottomSheetItem("Forward", false, "f"), BottomSheetItem("Keeper", true, "k"))
        var picked: BottomSheetItem? = null
        Navigator().apply { attach(activity) }
            .showDialog(BottomSheetPicker.create("Position", BottomSheetPickerType.TYPE_SINGLE_TEXT, items) { picked = it })
        // The dialog only appears after the posted main-looper work runs, so the looper is idled
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test if the activity holds any other fragment, so MainActivity must
        // start with none.
        val picker = activity.supportFragmentManager.fragments.single() as BottomSheetPicker
        assertEquals("Position", picker.binding.title.text.toString())
        // findViewHolderForAdapterPosition gives null until the recycler has laid out its rows,
        // and !! turns a missing row into a failure.
        val rows = (0..1).map { picker.binding.recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Forward", "Keeper"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.check).visibility })

        rows[1].performClick()
        // Idled again so that the dismissal has been processed before the fragment list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(items[1], picked)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    /**
     * Builds one SubscribeButton per state row and sets its flags before adding it to the
     * container. Once attached, checks the label, check mark, clickability and colours. Then
     * checks that a flag set after attaching redraws the button at once.
     */
    @Test
    fun subscribeButtonDrawsEachStateWhenAttached() {
        // Making the container the content view means added buttons are attached to the activity's
        // window.
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // active, subscribed, allSlotsTaken -> label, check shown, clickable, text colour, background colour
        listOf(
            listOf(false, false, false, "Sign-up not possible", false, false, R.color.grey4, R.color.grey_light),
            listOf(true, true, false, "Signed up", true, true, R.color.brand1, R.color.brand1_200),
            listOf(true, false, true, "All slots are taken", false, false, R.color.grey4, R.color.grey_light),
            listOf(true, false, false, "Sign up", false, true, R.color.white, R.color.brand1)
        ).forEach { state ->
            val button = SubscribeButton(activity).apply {
                translationsRepository = translations
                setActive(state[0] as Boolean)
                setSubscribed(state[1] as Boolean)
                setAllSlotsTaken(state[2] as Boolean)
            }
            var clicks = 0
            button.setOnButtonClick { clicks++ }
            // The flags were set while the button was detached; the assertions that follow expect
            // them drawn once it is attached.
            container.addView(button)
            val layout = button.findViewById<View>(R.id.layout)
            val text = button.findViewById<TextView>(R.id.text)
            assertEquals(state[3], text.text.toString())
            assertEquals(state[4], button.findViewById<View>(R.id.check).visibility == View.VISIBLE)
            assertEquals(state[5], layout.isClickable)
            assertEquals(color(state[6] as Int), text.currentTextColor)
            // The background must be a GradientDrawable with a colour state list; its default
            // colour is compared with the resource colour.
            assertEquals(color(state[7] as Int), (layout.background as GradientDrawable).color!!.defaultColor)
            // performClick calls a set click listener without checking isClickable, so one click
            // is expected even in the states asserted not clickable.
            layout.performClick()
            assertEquals(1, clicks)
            // Removing the button leaves the container empty, so each state row is checked on a
            // lone button.
            container.removeView(button)
        }

        // a state set while attached is drawn at once
        val button = SubscribeButton(activity).apply { translationsRepository = translations }
        // Attached with default flags first, so setSubscribed after attaching must update the
        // label and check mark without re-attaching.
        container.addView(button)
        button.setSubscribed(true)
        assertEquals("Signed up", button.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.check).visibility)
    }

    /**
     * The repository holds one key. setTextHtml must drop the HTML comment and keep only the text
     * around and inside the link. It must also turn the scheme-less href into an https URLSpan and
     * set LinkMovementMethod so the link can be tapped.
     */
    @Test
    fun textHtmlShowsTheTranslationWithoutCommentsAndWithClickableLinks() {
        val repository = TranslationsRepository(mapOf("clubInfo" to "Visit <!-- old: club.old --><a href=\"www.club.example/news\">our site</a>"))
        val textView = TextView(activity)
        TextViewBindings(repository, WebViewUrlMapper()).setTextHtml(textView, "clubInfo")

        assertEquals("Visit our site", textView.text.toString())
        val link = (textView.text as Spanned).getSpans(0, textView.text.length, URLSpan::class.java).single()
        assertEquals("https://www.club.example/news", link.url)
        assertTrue(textView.movementMethod is LinkMovementMethod)
    }

    /**
     * setTextHtmlWeb wraps the fragment in an HTML page. The test decodes what the shadow
     * recorded. It checks that the two meta tags appear unbroken and in that order, and that the
     * fragment sits unchanged in the body.
     */
    @Test
    fun htmlInAWebViewIsLoadedIntoTheTemplateWithItsMetaTagsWhole() {
        val web = WebView(activity)
        TextViewBindings(translations, WebViewUrlMapper()).setTextHtmlWeb(web, "<p>Training at <b>19:00</b></p>")

        // The recorded data is decoded as Base64, so the page must have been loaded encoded that
        // way.
        val page = String(Base64.decode(shadowOf(web).lastLoadData.data, Base64.DEFAULT))
        // The page is passed as the assertion message, so a failure prints what was loaded.
        assertTrue(page, page.contains("<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"))
        assertTrue(page, page.contains("<body><p>Training at <b>19:00</b></p></body>"))
    }

    @Test
    fun squareSizeSharesTheScreenWidthAndSpacesFirstMiddleAndLast() {
        val views = List(3) { View(activity) }
        val bindings = ViewBindings(AppModule().provideWindowManager(app))
        // Arguments after the view: 3 items, 8 between items, 10 before the first, 20 after the
        // last, the view's own position, and null.
        views.forEachIndexed { position, view -> bindings.squareSizeWithItemCount(view, 3, 8f, 10f, 20f, position, null) }

        // Integer division of what is left after two inner gaps and the outer spaces. On a
        // 320-pixel width: (320 - 16 - 10 - 20) / 3 = 274 / 3 = 91.
        val size = (app.resources.displayMetrics.widthPixels - 2 * 8 - 10 - 20) / 3
        assertEquals(List(3) { size to size }, views.map { it.layoutParams.width to it.layoutParams.height })
        // The 8 between items is split 4 and 4, except on the outer sides: the first item takes 10
        // on its left, the last takes 20 on its right.
        assertEquals(listOf(10 to 4, 4 to 4, 4 to 20), views.map { (it.layoutParams as MarginLayoutParams).let { p -> p.leftMargin to p.rightMargin } })
    }

    /**
     * Loads a page with a listener that records every intent. Checks that tel: and intent: URLs
     * are taken from the WebView and turned into intents. No app takes the scanner intent, so its
     * browser_fallback_url must be loaded in the WebView instead.
     */
    @Test
    fun webViewHandsTelAndIntentLinksToTheListenerAndLoadsTheFallback() {
        val intents = mutableListOf<Intent>()
        var invalid = 0
        val listener = object : WebViewListener {
            // a dialer is there, no app for other intents
            override fun onIntent(intent: Intent) = intents.add(intent) && intent.action == Intent.ACTION_DIAL
            override fun onInvalidIntent() { invalid++ }
            override fun onPageStarted() {}
            override fun onPageFinished(title: String?) {}
        }
        val web = WebView(activity)
        WebViewBindings(translations).loadUrl(web, "https://club.example/news", listener)
        // The client is read after loadUrl, so loadUrl must be what installs it.
        val client = web.webViewClient
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        // true means the WebView itself does not go on to load the tel: URL.
        assertTrue(client.shouldOverrideUrlLoading(web, request("tel:+31201234567")))
        assertEquals(Intent.ACTION_DIAL, intents[0].action)
        assertEquals("tel:+31201234567", intents[0].dataString)

        // The fields after #Intent give the scheme, the package and a percent-encoded fallback,
        // which decodes to the URL asserted below.
        val url = "intent://scan/#Intent;scheme=zxing;package=com.example.Scanner;S.browser_fallback_url=https%3A%2F%2Fclub.example%2FScan;end"
        assertTrue(client.shouldOverrideUrlLoading(web, request(url)))
        assertEquals("com.example.Scanner", intents[1].`package`)
        // The parsed intent must also be marked BROWSABLE, as an intent coming from a web link.
        assertTrue(intents[1].hasCategory(Intent.CATEGORY_BROWSABLE))
        // Because onIntent returned false for the scanner intent, the decoded fallback was loaded
        // into the WebView.
        assertEquals("https://club.example/Scan", shadowOf(web).lastLoadedUrl)
        // A failed intent that has a fallback does not count as invalid.
        assertEquals(0, invalid)
    }

    /**
     * Resolves a colour resource against the activity, for comparison with the drawn colours.
     */
    private fun color(res: Int) = ContextCompat.getColor(activity, res)

    /**
     * A dynamic proxy that answers only getUrl; every other method returns null, so a client
     * calling a Boolean method such as isForMainFrame would hit a NullPointerException when the
     * value is unboxed.
     */
    private fun request(url: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
        if (method.name == "getUrl") Uri.parse(url) else null
    } as WebResourceRequest
}
