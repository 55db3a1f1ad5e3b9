/*
 * Acts as a callback whose mode decides what its untyped argument is. Mode 0 takes a User and
 * hands it to a SwitchRunnable on the main thread; any other mode takes a name string and shows it
 * in the bike name field.
 */
package app.bike.scan

import android.os.Handler
import android.os.Looper
import app.dispatch2.SwitchRunnable
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity

internal class ConfirmBikeNameCallback(private val activity: ConfirmBikeActivity, private val mode: Int) : (Any) -> Unit
{
    override fun invoke(any: Any)
    {
        when (mode)
        {
            0 ->
            {

                val user = any as User


                // Posting to the main looper lets this callback be invoked from any thread.
                Handler(Looper.getMainLooper()).post(SwitchRunnable(14, activity, user))

            }

            else ->
            {
                val bikeName = any as String


                // An empty name is ignored and the field keeps its old text; a 25-character name
                // shows only its first 20.
                if (bikeName.isNotEmpty())
                {
                    // bike names are cut to at most 20 characters
                    activity.binding.bikeNameText.text = if (bikeName.length <= 20) bikeName else bikeName.substring(0, 20)
                }

            }
        }


    }
}
