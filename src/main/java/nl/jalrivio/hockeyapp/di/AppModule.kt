/*
 * Provides app-wide values: the Context, the window manager, the bundled translations, a formatter
 * for UTC timestamps and the device's time zone. The formatter writes 'Z' as literal text and
 * converts nothing, so the values given to it must already be in UTC.
 */
package nl.jalrivio.hockeyapp.di

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.R
import org.json.JSONObject
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

@Module
class AppModule {
    /**
     * This is the App bound in AppComponent's factory, so it is the application context, never an
     * activity's.
     */
    @Provides
    fun provideContext(app: App): Context = app

    /** The device's window manager, for sizing views against the screen. */
    @Provides
    fun provideWindowManager(context: Context): WindowManager? = ContextCompat.getSystemService(context, WindowManager::class.java)

    /** The English texts shipped with the app in res/raw/translations.json. */
    @Provides
    @Singleton
    fun provideTranslationsRepository(context: Context): TranslationsRepository {
        // Reads the whole raw resource as text, and use closes the reader afterwards. Malformed
        // JSON throws JSONException when the repository is first injected.
        val json = JSONObject(context.resources.openRawResource(R.raw.translations).bufferedReader().use { it.readText() })
        // Each top-level key maps to its string value. Because the provider is @Singleton, the
        // file is parsed once per component.
        return TranslationsRepository(json.keys().asSequence().associateWith { json.getString(it) })
    }

    /** Writes a UTC date and time as the back end takes it, e.g. 2021-03-14T23:00:00Z. */
    @Provides
    @Named("zulu_date_formatter")
    fun provideZuluDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)

    /** The device's time zone. */
    @Provides
    @Named("current_zone_id")
    fun provideCurrentZoneId(): ZoneId = ZoneId.systemDefault()
}
