package app.ui

/** How a ride screen uses the display: with the system bars, or full screen (landscape). */
enum class ScreenMode { NORMAL, IMMERSIVE }
