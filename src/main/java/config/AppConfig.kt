package config

/** The build's settings that the app reads at run time: whether this is a debug build. */
class AppConfig(val isDebug: Boolean)
