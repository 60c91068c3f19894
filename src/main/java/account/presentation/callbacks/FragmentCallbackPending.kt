// FragmentCallback's kind 1 (sell detail photo page), kept here verbatim, out of the build: nothing
// creates it, and the views it names (photoViewPager, shimmerLayout) are not in the joined sell
// detail's binding, which takes the page back through its own result listener. Kinds 0 and 2 are
// in FragmentCallback.kt.
            1 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                // getInt yields 0 when the key is absent, so the pager falls back to the first
                // page.
                val currentPhotoIndex = bundle.getInt("currentPhotoIndex")
                val fragment = target as SellDetailFragment
                // The view binding must still exist; after the view is destroyed this throws.
                val binding = fragment.binding!!
                val photoViewPager = binding.photoViewPager
                // false jumps to the page without a scroll animation.
                photoViewPager.setCurrentItem(currentPhotoIndex, false)
                val nsvSellDetail = binding.nsvSellDetail
                nsvSellDetail.visibility = View.VISIBLE
                val clBottomSectionSellDetail = binding.clBottomSectionSellDetail
                clBottomSectionSellDetail.visibility = View.VISIBLE
                val rlLoadingSellDetail = binding.rlLoadingSellDetail
                rlLoadingSellDetail.visibility = View.GONE
                val shimmerLayout = binding.shimmerLayout
                shimmerLayout.b()
                binding.shimmerLayout.visibility = View.GONE
            }
