package app.model

/** The model a settings panel binding (PanelBinding.mModel) holds; the panel reads nothing from it yet. */
interface PanelModel
