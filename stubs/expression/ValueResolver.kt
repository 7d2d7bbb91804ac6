/*
 * Stand-in for DivKit's ExpressionResolver (no registry serves DivKit). app.accessibility only
 * passes it along, so it has no members.
 */
package expression

interface ValueResolver
