package settings

import java.io.Closeable

/** App-wide settings; closing them restores the defaults. */
interface AppSettings : Closeable
