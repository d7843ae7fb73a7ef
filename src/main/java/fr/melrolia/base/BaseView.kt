/*
 * Marker interface with no members; a presenter's view type must implement it.
 */
package fr.melrolia.base

interface BaseView
