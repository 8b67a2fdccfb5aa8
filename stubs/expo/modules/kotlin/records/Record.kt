// Stand-in for expo-modules-core's records: a record class and the fields it carries to JavaScript.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
annotation class Field
