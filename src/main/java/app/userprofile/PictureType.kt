/*
 * Two constants that let one picture flow handle both profile pictures.
 */
package app.userprofile

/** Which profile picture is being picked, cropped and uploaded: the round user picture or the cover. */
enum class PictureType {
    UserPicture,
    CoverPicture
}
