// FlowEventCollector's kind 2 (KIND_FORWARD), verbatim: a library collector (R8-merged u0.p and
// J5.A_2, which no served artifact has); no app code creates it. Out of the build.
            KIND_FORWARD -> {
                // Emits to the shared flow first, then hands the value on
                val target = viewModel as u0.p
                val item = value as J5.A_2
                target.b.emit(item)
                target.a.n(item)
            }
