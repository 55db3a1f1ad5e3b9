/*
 * Holds an ImageBaseBinding whose root view serves as a RecyclerView row.
 */
package mybike

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageBaseBinding

class RideCardHolder(val binding: ImageBaseBinding) : RecyclerView.ViewHolder(binding.getRoot())
