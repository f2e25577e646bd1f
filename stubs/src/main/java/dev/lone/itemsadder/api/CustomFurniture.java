// Stand-in for ItemsAdder's dev.lone.itemsadder.api.CustomFurniture: the hook only needs the class.
package dev.lone.itemsadder.api;

public class CustomFurniture {
}
