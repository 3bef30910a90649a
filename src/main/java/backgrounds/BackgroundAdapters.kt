package backgrounds

/** The background pickers (one row, the grid, the categories), as their click actions name them. */
typealias BackgroundAdapter = tools.BackgroundAdapter
typealias BackgroundSelectAdapter = tools.AdjustmentAdapter
typealias BackgroundCategoryAdapter = tools.ExportAdapter
