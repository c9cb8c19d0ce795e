package app.cells.image

/** The image insert: [ImagePlugin] (the insert that ImageInsertCellItem shows). */
typealias ImageInsert = ImagePlugin
