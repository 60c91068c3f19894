/*
 * Shows a sale item's photos full screen in a swipeable pager with a dot indicator and a
 * horizontal thumbnail strip, and saves the photo on screen to the shared Pictures collection.
 * onCreateView builds the binding by hand. onViewCreated hides the host's bottom bars, wires the
 * toolbar's back and save actions, and gives both adapters the same photo list from the navigation
 * arguments so their indices match. Thumbnail picks come back through onItemClick, which moves the
 * highlight, the strip and the pager together. The binding exists only between onCreateView and
 * onDestroyView and is read with !!, so it must only be used in that window.
 */
package com.peltebex.imyanmarmarket.sell.presentation.fragments

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.flow.SellProductImageArgs
import app.sell.adapter.SalePhotoAdapter
import app.sell.adapter.SalePhotoSelectionAdapter
import app.sell.delegate.ImageScreenDelegate
import app.sell.holder.ImageScreenViewHolder
import app.sell.model.ImageScreenType
import app.flow.ViewSellImagePageCallback
import app.ui.binding.ImageViewerBinding as SearchInputBinding
import app.ui.binding.ImageViewerBinding.Toolbar as ButtonImageBinding
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.peltebex.imyanmarmarket.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException

/**
 * Implements ImageScreenDelegate so that both adapters, which are built with this, can call back
 * into the fragment, for example through onItemClick.
 */
@AndroidEntryPoint
class ViewSellProductImageFragment : Fragment(), ImageScreenDelegate {

    /**
     * Holds the view references while the view exists: it is set in onCreateView and nulled in
     * onDestroyView.
     */
    var binding: SearchInputBinding? = null
    /**
     * Assigned in onViewCreated, so it must not be touched before that callback runs.
     */
    private lateinit var mSellProductImageAdapter: SalePhotoAdapter
    /**
     * Also assigned in onViewCreated; onItemClick uses it, so item clicks must not arrive earlier.
     */
    lateinit var mSellProductImageListAdapter: SalePhotoSelectionAdapter


    /**
     * salePhoto carries the photo list and may be null; position is the index the screen opens on.
     */
    private val sellImageArgs : SellProductImageArgs by navArgs<SellProductImageArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout by hand; a missing required view fails with its resource name
        val rootView = layoutInflater.inflate(R.layout.fragment_view_sell_product_image, container, false)
        // buttonImage is the included toolbar, so the back, save and title views are searched
        // inside it, not in the root.
        val buttonImageView = ViewBindings.findChildViewById<View>(rootView, R.id.buttonImage)
            ?: throw missingView(rootView, R.id.buttonImage)
        val backLayout = ViewBindings.findChildViewById<FrameLayout>(buttonImageView, R.id.frameLayoutBack)
            ?: throw missingView(buttonImageView, R.id.frameLayoutBack)
        val saveLayout = ViewBindings.findChildViewById<FrameLayout>(buttonImageView, R.id.frameLayoutSave)
            ?: throw missingView(buttonImageView, R.id.frameLayoutSave)
        // This result and the constraintLayoutContent one below are only checked for presence and
        // are not kept.
        ViewBindings.findChildViewById<AppCompatTextView>(buttonImageView, R.id.textViewTitle)
            ?: throw missingView(buttonImageView, R.id.textViewTitle)
        val buttonImage = ButtonImageBinding(backLayout, saveLayout)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.constraintLayoutContent)
            ?: throw missingView(rootView, R.id.constraintLayoutContent)
        val indicator = ViewBindings.findChildViewById<DotsIndicator>(rootView, R.id.dotsIndicator)
            ?: throw missingView(rootView, R.id.dotsIndicator)
        val thumbnailList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerViewSellProductImage)
            ?: throw missingView(rootView, R.id.recyclerViewSellProductImage)
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.viewPagerSellProductImage)
            ?: throw missingView(rootView, R.id.viewPagerSellProductImage)

        // The layout's root must be a ConstraintLayout; any other root makes this cast throw.
        val root = rootView as ConstraintLayout
        binding = SearchInputBinding(root, buttonImage, indicator, thumbnailList, viewPager, 4)
        return root
    }

    /**
     * getResourceName turns the numeric id into its resource name, so the error names the view
     * that is missing.
     */
    private fun missingView(parent: View, id: Int) =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views live in the host activity's layout, not in this fragment's view, and are
        // hidden to give the photos the whole screen.
        val activity = requireActivity()
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.bnv_main)
        val bottomAppBar = activity.findViewById<BottomAppBar>(R.id.bar_bnv)
        val fab = activity.findViewById<FloatingActionButton>(R.id.fab_bnv)

        bottomNavigationView.isVisible = false
        bottomAppBar.isVisible = false
        fab.isVisible = false

        // The back action pops this screen off the navigation stack.
        binding!!.buttonImage.layout.setOnClickListener{

            findNavController().navigateUp()
        }

        // The save action writes whichever page the pager is currently showing.
        binding!!.buttonImage.layout1.setOnClickListener{

            saveCurrentImage()
        }

        // VIEW_IMAGE puts the shared photo adapter into its full-screen viewing mode.
        mSellProductImageAdapter = SalePhotoAdapter(this, ImageScreenType.VIEW_IMAGE)

        binding!!.viewPagerSellProductImage.adapter = mSellProductImageAdapter
        // The pager gets its adapter before attachTo runs, because the indicator takes its page
        // count from that adapter.
        binding!!.indicator.attachTo(binding!!.viewPagerSellProductImage)

        mSellProductImageListAdapter = SalePhotoSelectionAdapter(this)

        binding!!.thumbnailList.adapter = mSellProductImageListAdapter

        binding!!.thumbnailList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            requireContext(),
            androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
            false
        )

        // Both adapters get the same list, so pager page i and thumbnail i always show the same
        // photo.
        mSellProductImageAdapter.submitList(sellImageArgs.salePhoto?.salePhotos)
        mSellProductImageListAdapter.submitList(sellImageArgs.salePhoto?.salePhotos)

        // With position 2, thumbnail 2 is highlighted, the pager opens on page 2 and the strip
        // scrolls until item 2 is in view.
        mSellProductImageListAdapter.setSelectedPosition(sellImageArgs.position)
        // Passing false jumps straight to the page without a scroll animation.
        binding!!.viewPagerSellProductImage.setCurrentItem(sellImageArgs.position, false)
        binding!!.thumbnailList.scrollToPosition(sellImageArgs.position)


        // Keeps the thumbnail highlight and scroll following the page the user swipes to, and
        // hands the page shown back to the detail screen (ViewSellImagePageCallback kind 0).
        binding!!.viewPagerSellProductImage.registerOnPageChangeCallback(ViewSellImagePageCallback(this, 0))

    }


    /**
     * Registered as a property initializer, so it exists before the fragment starts, as
     * registerForActivityResult requires. The result only shows a toast.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Toast.makeText(
                    requireContext(),
                    "Permission Granted. You can now proceed.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Permission Denied. Cannot proceed.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }




    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the old views.
        binding = null
    }



    fun saveCurrentImage() {
        // Gets the bitmap from the image view of the page on screen and inserts it into MediaStore
        // as a PNG. Each failure step stops with a toast.
        val viewPager = binding!!.viewPagerSellProductImage
        val currentItem = viewPager.currentItem

        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView ?: run {
            Toast.makeText(requireContext(), "RecyclerView not found!", Toast.LENGTH_SHORT).show()
            return
        }

        // This returns null when the page at that index is not laid out at that moment.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(currentItem) as? ImageScreenViewHolder
        if (viewHolder == null) {
            Toast.makeText(requireContext(), "Image not available!", Toast.LENGTH_SHORT).show()
            return
        }

        val img = viewHolder.image

        if (img.drawable == null) {
            Toast.makeText(requireContext(), "Image not loaded!", Toast.LENGTH_SHORT).show()
            return
        }

        val context = requireContext()
        val bitmap = (img.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond get the same display name.
        val fileName = "IMG_${System.currentTimeMillis()}.png"

        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // From Android Q on, RELATIVE_PATH asks MediaStore to file the image in a subfolder of
            // Pictures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/iMyanmarMarketImages"
                )
            } else {
                // Before Q, the subfolder is created by hand and the full file path is passed in
                // the DATA column.
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "iMyanmarMarketImages").mkdirs()
                put(
                    MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).path + "/iMyanmarMarketImages/" + fileName
                )
            }
        }

        // insert creates the MediaStore entry and returns its URI, or null if the entry could not
        // be created.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri == null) {
            Toast.makeText(
                context,
                "Failed to Save Image!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        try {
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            resolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            Toast.makeText(
                context, "Image Saved Successfully!",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: IOException) {
            // Deletes the entry that was just inserted so that a failed write leaves no empty
            // image behind.
            resolver.delete(uri, null, null)
            Toast.makeText(
                context,
                "Failed to Save Image!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }



    /**
     * OK runs the given callback; Cancel just closes the dialog.
     */
    fun showPermissionDialog(acceptButton : () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle("Permission Needed")
            .setMessage("This app needs storage permissions to pick images. Please grant the permissions.")
            .setPositiveButton("OK") { _, _ ->
                acceptButton()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            // The package: URI opens the system details page for this app, where the user can
            // grant permissions.
            val uri = Uri.parse("package:" + requireActivity().packageName)
            it.data = uri
            startActivity(it)
        }
    }

    override fun onItemClick(position: Int) {
        // The highlight, the strip scroll and the pager page all move to the same index, so the
        // three stay in step.
        mSellProductImageListAdapter.setSelectedPosition(position)
        binding!!.thumbnailList.scrollToPosition(position)
        binding!!.viewPagerSellProductImage.setCurrentItem(position, false)
    }


}
