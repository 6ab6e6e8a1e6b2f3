package com.skt.aidev.nugu.connect

/** The log of a wait on an initialization already running, under the name the initialize step uses. */
val AlarmStartConsumerKey = AlertLogConsumer.ALREADY_INIT_LOGGER
