// ViewProfileImageFragment's click lambdas that the joined screen no longer holds (their work is
// account/presentation/callbacks/ProfileImageClickListener's kinds 0, 1 and 2), verbatim and in
// order, out of the build.
        (b!!.first as HeaderBinding).closeButton.setOnClickListener {
            findNavController().navigateUp()
        }

        ((b!!.second as CategoryDialogBinding).second as LinearLayout).setOnClickListener {
            showConfirmDialog()
        }

        ((b!!.second as CategoryDialogBinding).third as ImageButton).setOnClickListener {
            showConfirmDialog()
        }
