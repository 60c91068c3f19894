// First-commit lines of files brought into the build by the left-over issue, as they stood before
// the small changes that let them compile, kept verbatim, out of the build:
// app/retry/ChannelSendLambda.kt: its item type, an R8-merged class (Glide and core statics) no
// library has (the function now takes the channel's Any under that name).
import com.bumptech.glide.c_2
// app/buy/ui/CommentIdComparator.kt: R8's names of paging's CombinedLoadStates.prepend and
// LoadState.endOfPaginationReached.
    old.b.a == new.b.a
// app/flow/EmitContinuation.kt: the compiled continuation's override (ContinuationImpl takes a
// Result) and its call of the suspend emit with an explicit continuation, which Kotlin source can't make.
    override fun invokeSuspend(`$result`: Any?): Any? {
        return collector.emit(null, this)
// app/flow/FragmentDependencySupplier.kt: a generic NullaryFunction exists nowhere; the app's is
// functions.NullaryFunction.
import app.util.NullaryFunction
) : NullaryFunction<Any> {
