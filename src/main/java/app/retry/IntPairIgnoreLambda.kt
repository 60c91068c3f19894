package app.retry

/**
 * Callback taking two integers that ignores both of them.
 */
object IntPairIgnoreLambda : Function2<Int, Int, Unit> {
    /**
     * One shared instance; both values are discarded on every call.
     */
    override fun invoke(status: Int, code: Int) { }
}
