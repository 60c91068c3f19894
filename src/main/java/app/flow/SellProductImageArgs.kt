package app.flow

import android.os.Bundle
import androidx.navigation.NavArgs
import com.peltebex.imyanmarmarket.sell.presentation.constants.SalePhotoArg

/** The image viewer's arguments: the page to open first and the post's photos. */
class SellProductImageArgs(val position: Int, val salePhoto: SalePhotoArg?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SellProductImageArgs {
            bundle.classLoader = SellProductImageArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return SellProductImageArgs(bundle.getInt("argSalePhotoIndex"), bundle.getSerializable("argSalePhotos") as SalePhotoArg?)
        }
    }
}
