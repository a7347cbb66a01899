package app.lambdas

/** The support screens' colours, derived from the Beacon's base colour (see [ToolbarColors]). */
interface BeaconColors {
    fun setBaseColor(color: Int)
}
