package app.injection

/**
 * An app type of the injection package known only by its compiled name: ModuleLambda's case 2
 * narrows values to it. No member of it is read.
 */
class a1_2
