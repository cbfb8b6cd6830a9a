// Stand-in for the file-picker library's SortingType (the library is not among the build's
// dependencies): how the picker orders what it shows.
package filepicker.models;

public enum SortingType {
    NONE, NAME_ASC, NAME_DESC
}
