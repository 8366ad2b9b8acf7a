package app.detail

/** An item's detail document, as the item and show detail repositories fetch and cache it. */
class ItemDetail
