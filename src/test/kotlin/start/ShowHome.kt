/*
 * Launches the home screen under Robolectric on a 360 by 640 dp xhdpi screen and waits until the
 * quote text is filled in. It then draws the window into a PNG and prints the texts the screen
 * shows.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.app.englishdictionary.idleUntil
import com.app.englishdictionary.launch
import com.app.englishdictionary.shown
import com.app.englishdictionary.text
import com.translate.dictionary.englishdictionary.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.FileOutputStream

/**
 * The app's start, with Robolectric as its host (not part of the test run; README): the manifest's
 * Application, then its launcher activity, as Android creates them. The host's part: the screen is
 * drawn to target/home.png and the texts it shows are printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowHome {
    @Test
    fun show() {
        val home = launch()
        // Drawing before the quote is filled would capture an empty quote view.
        idleUntil { text(home, R.id.qoutes_txt).isNotEmpty() }
        val screen = home.window.decorView
        // At xhdpi (2×), a full-screen decor view gives a 720 by 1280 pixel bitmap.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // PNG is lossless, so the quality value 100 has no effect, and the target folder must
        // already exist under the working directory.
        FileOutputStream("target/home.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shown(home).filter { it.isNotBlank() }.forEach(::println)
    }
}
