package app.core

import fb.h_2

/** Returns the shared singleton instance. */
fun getSharedEngine(): h_2 = h_2.c()
