/*
 * Request body that carries a buy post's description, which may be null.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.requestbody

data class CreateBuyPostBody (val desc:String?)
