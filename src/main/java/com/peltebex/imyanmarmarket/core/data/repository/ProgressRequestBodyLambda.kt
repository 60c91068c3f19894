package com.peltebex.imyanmarmarket.core.data.repository

// Progress callback for the sell post upload body; progress updates are ignored
@Suppress("FunctionName")
private fun ProgressRequestBodyLambda(): (Int) -> Unit = { }
