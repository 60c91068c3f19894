// FragmentCallback's kinds 1 (sell detail photo page) and 2 (chat box geolocation), kept here verbatim, out of
// the build: nothing in the joined sell detail and chat box creates them. Kind 0 is in FragmentCallback.kt.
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
            2 ->{
                val geolocationCallback  = p1 as GeolocationPermissions.Callback
                val origin  = p2 as String
                val fragment = target as ChatBoxFragment
                fragment.geolocationCallback = geolocationCallback
                fragment.mediaPath = origin
            }
