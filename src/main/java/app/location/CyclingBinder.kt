/*
 * Binder that carries a CyclingService reference for clients that bind to it.
 */
package app.location

import android.os.Binder
import tw.com.prinevia.bikonnect2.cycling.CyclingService

class CyclingBinder(val service: CyclingService) : Binder()
