package state

/** The home screen's upload state (its fields come with the screens that read it). */
class UploadState
