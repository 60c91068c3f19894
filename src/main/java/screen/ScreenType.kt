package screen

/** The screen a search (or a sign-in, account area) starts from, passed by name as argScreenType. */
enum class ScreenType { HomeFragment, SellFragment, CategoryFragment, BuyFragment, AccountFragment }
