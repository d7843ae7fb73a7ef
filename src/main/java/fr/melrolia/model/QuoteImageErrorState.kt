/*
 * Names three error cases tied to loading a quote image.
 */
package fr.melrolia.model

enum class QuoteImageErrorState {
    NO_NETWORK,
    IMAGE_LOADING_FAILED,
    ERROR
}
