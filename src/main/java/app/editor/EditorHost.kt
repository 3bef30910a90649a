package app.editor

/**
 * The screen that hosts the editor's tool panels (the photo editor activity).
 */
interface EditorHost
