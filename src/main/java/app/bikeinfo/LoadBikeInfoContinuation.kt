/*
 * Fills a bike info view model with its rows. It posts a loading state, builds a fixed list of
 * section titles and labelled values, then posts that list as a success state. Labels come from
 * string resources looked up through the view model, and values are literals. Both updates go
 * through postValue, so this can run off the main thread, as the view model's IO coroutine does.
 */
package app.bikeinfo

import app.core.getStringFromOwner as getString

import app.model.BikeInfoItem
import app.model.InfoRowType
import app.model.LoadingState
import app.model.SuccessState

import com.litzmo.smartz.R

/**
 * Takes the view model rather than returning a value, so its only output is the two states posted
 * to mutableBikeInfo.
 */
suspend fun loadBikeInfo(viewModel: BikeInfoViewModel) {
    // Posted first with no data so observers can show progress. If both posts land before the main
    // thread runs, LiveData delivers only the later success state.
    viewModel.mutableBikeInfo.postValue(LoadingState(null))
    // Order matters: each TITLE row is followed by the Content rows of its section, 3 titles and
    // 26 content rows in all. Titles carry null as their value, as do a few Content rows.
    val dummyData = listOf(
        BikeInfoItem(InfoRowType.TITLE, viewModel.getString(R.string.info_con_sys), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_motor), "250W"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_controller), "36V/250W"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_display), "MP2401"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_battery), "36V"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_lock), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_iot), "Wheelnet"),
        BikeInfoItem(InfoRowType.TITLE, viewModel.getString(R.string.info_trans_sys), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_shifters), "Shimano"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_front_derailleur), "Shimano"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_rear_derailleur), "Shimano"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_brakes), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_brake_levers), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_cassette), "12/28 7 Speed"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_chain), "KMC"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_crankset), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_btm_bracket), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_rims), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_tyres), "KENDA"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_pedals), "Anti-slip Platform"),
        BikeInfoItem(InfoRowType.TITLE, viewModel.getString(R.string.info_components), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_sizes), null),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_clours), "White"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_frame), "Carbon"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_fork), "Carbon"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_handlebar), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_stem), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_seatpost), "alloy"),
        BikeInfoItem(InfoRowType.Content, viewModel.getString(R.string.info_saddle), "Comfortable Saddle")
    )
    viewModel.mutableBikeInfo.postValue(SuccessState(dummyData))

}
