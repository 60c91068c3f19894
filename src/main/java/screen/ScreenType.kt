package screen

/** The screen a search starts from, passed by name as SearchFragment's argScreenType. */
enum class ScreenType { HomeFragment, SellFragment, CategoryFragment, BuyFragment }
