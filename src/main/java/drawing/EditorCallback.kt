package drawing

/**
 * The editor screen a DrawView reports to.
 */
interface EditorCallback
