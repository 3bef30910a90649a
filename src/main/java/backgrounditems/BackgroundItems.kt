package backgrounditems

/** The catalogue's backgrounds, as the pickers' click actions name them. */
typealias BackgroundItem = model.BackgroundItem
typealias BackgroundCategoryItem = model.BackgroundCategoryItem
