/* Stand-in for the cocos2d-x native library libcocos2dcpp.so: nothing native is needed. */
int cocos2dcpp_version(void) { return 1; }
