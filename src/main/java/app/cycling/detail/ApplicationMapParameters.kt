/*
 * Carries the Application whose resources TrackMapBuilder reads for drawing.
 */
package app.cycling.detail

import android.app.Application

class ApplicationMapParameters(val application: Application) : MapParameterFactory
