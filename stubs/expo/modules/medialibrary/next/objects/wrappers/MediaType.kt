// Stand-in for expo-media-library's MediaType: the kind of a media-store item.
package expo.modules.medialibrary.next.objects.wrappers

enum class MediaType { IMAGE, VIDEO, AUDIO, UNKNOWN }
