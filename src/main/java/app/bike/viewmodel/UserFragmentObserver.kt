/*
 * The user tab registers one callback type for several view-model streams, and the kind chosen at
 * construction decides how each incoming value is cast and applied. It can swap the child fragment
 * between the bike list and the no-bike screen. It can also fill the profile header's name, avatar
 * and cover through Glide, write distance and ride count, or post a refresh dispatch. A value of
 * the wrong type for the kind throws ClassCastException.
 */
package app.bike.viewmodel

import android.os.Handler
import android.os.Looper
import app.core.formatOneDecimal
import app.dispatch.RunnableDispatch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.CyclingStatistics
import tw.com.prinevia.bikonnect2.data.User

// kind selects the handled state: 0 bike presence, 1 user profile, 2 cycling statistics, else refresh
internal class UserFragmentObserver(
    private val fragment: UserTabFragment,
    private val kind: Int
) : (Any?) -> Unit{

    override fun invoke(arg: Any?) {
        // Any kind other than 0–2 (the tab uses 3 for refresh events) posts RunnableDispatch kind
        // 16 to the main looper. That dispatch runs after the current callback returns, not
        // inline.
        when(kind) {
            0 -> {
                // The cast is to non-null Boolean, so a null value throws here instead of taking
                // the else branch.
                if (arg as Boolean) {
                    // replace removes whatever sits in the container first, so only one of the two
                    // reused child fragments is shown at a time.
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.replace(
                        fragment.binding.container.id,
                        fragment.bikesFragment
                    )
                    transaction.commit()
                } else {
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.replace(
                        fragment.binding.container.id,
                        fragment.noBikeFragment
                    )
                    transaction.commit()
                }
            }

            // A null user is ignored and leaves the header as it was.
            1 -> (arg as User?) ?.let {
                fragment.binding.profileInclude.subtitleView.text = it.name
                // A local pictureUri is preferred over the remote picture. The launcher icon
                // serves as both placeholder and error image, and DATA caching keeps the source
                // data on disk.
                if (it.info ?.pictureUri != null) Glide
                    .with(fragment)
                    .load(it.info ?.pictureUri)
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(fragment.binding.profileInclude.avatarView)

                else Glide
                    .with(fragment)
                    .load(it.info ?.picture)
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(fragment.binding.profileInclude.avatarView)

                // The cover image follows the same rule, using coverPictureUri when present and
                // otherwise coverPicture. One fixed drawable id serves as both its placeholder and
                // error image.
                if (it.info ?.coverPictureUri != null) Glide
                    .with(fragment)
                    .load(it.info ?.coverPictureUri)
                    .placeholder(2131165378)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(2131165378)
                    .into(fragment.binding.profileInclude.secondImageView)

                else Glide
                    .with(fragment)
                    .load(it.info ?.coverPicture)
                    .placeholder(2131165378)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(2131165378)
                    .into(fragment.binding.profileInclude.secondImageView)
            }

            // A null statistics value is ignored, leaving the "0" placeholders set by the tab.
            2 -> (arg as CyclingStatistics?) ?.let {
                // The total distance is divided by 1000 before formatOneDecimal renders it with
                // one decimal place.
                fragment.binding.profileInclude.nameView.text = (it.totalDistance/1000).formatOneDecimal()
                fragment.binding.profileInclude.titleView.text = it.totalCyclingCount.toString()
            }

            else -> Handler(Looper.getMainLooper()).post(
                RunnableDispatch(
                    kind = 16,
                    payload = fragment
                )
            )
        }
    }
}
