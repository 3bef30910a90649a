package pages

/** A page of a paged list; pages are compared as a whole. */
class PageItem
