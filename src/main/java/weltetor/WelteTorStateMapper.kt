package weltetor

import veltelio.NormalizedVelteLio

/** Handles a boot_heartbeat from the IoT module (MqttConnection.responseHandler). */
typealias WelteTorStateMapper = (NormalizedVelteLio) -> Unit
