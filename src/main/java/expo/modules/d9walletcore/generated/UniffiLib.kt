/*
 * Binds the Kotlin declarations below to the native wallet-core library through JNA direct
 * mapping, so each external function calls the native symbol with the same name. Loading runs in
 * the object's initializer on the first access to UniffiLib, with the library name taken from a
 * system property when set and a default otherwise. Every function except the future cancel, free
 * and poll calls takes a UniffiRustCallStatus, which native code writes into and JNA reads back
 * after the call. Native objects are reached through Long handles shared by the clone, method and
 * free functions, while strings and structured values cross as RustBuffer structs passed by value.
 */
package expo.modules.d9walletcore.generated

import com.sun.jna.Native
import unnamed.LazyValueSupplier

/**
 * Apart from executor, every member is a binding, and touching any of them first runs the
 * initializer below, so a failed library load shows up at the first use of UniffiLib rather than
 * at app start.
 */
internal object UniffiLib {
    @JvmField internal val executor: Lazy<Any?> = lazy(LazyValueSupplier(17))

    init {
        // A system property may override the name of the native library to load
        val libraryName = synchronized(LibraryNameLock::class.java) {
            // With the property unset, JNA maps the default name to the platform's file name, for
            // example libd9_wallet_core.so on Android or Linux.
            System.getProperty("uniffi.component.d9_wallet_core.libraryOverride") ?: "d9_wallet_core"
        }
        // Registers every external function in this object against the loaded library; if JNA
        // throws here, initialization of the object fails and later uses of UniffiLib fail too.
        // Binding is by name only, so JNA cannot compare these Kotlin signatures with the native
        // ones, and a wrong parameter or return type is not caught at load.
        Native.register(UniffiLib::class.java, libraryName)
    }

    /**
     * Cancel functions, one per result type, take only the future handle and no status struct, so
     * nothing about their outcome comes back to Kotlin.
     */
    external fun ffi_d9_wallet_core_rust_future_cancel_f32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_f64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_i16(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_i32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_i64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_i8(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_rust_buffer(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_u16(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_u32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_u64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_u8(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_cancel_void(`handle`: Long)

    /**
     * Complete functions return a future's result in the type their name gives, and report
     * failures by writing into uniffi_out_err, which JNA passes by reference and reads back after
     * the call.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Float

    external fun ffi_d9_wallet_core_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Double

    external fun ffi_d9_wallet_core_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    external fun ffi_d9_wallet_core_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    external fun ffi_d9_wallet_core_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun ffi_d9_wallet_core_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun ffi_d9_wallet_core_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Unlike complete_i16, which returns Short, the u16 result is declared as Int.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * A u32 arrives in a signed Int, so values above 2147483647 read as negative: 4294967295 comes
     * back as -1, and toUInt() or masking with 0xFFFFFFFFL restores it.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * Same for u64 in a Long: 18446744073709551615 reads as -1, and toULong() restores it.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * The u8 result is likewise declared as Int, not Byte.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * The void variant returns nothing, so its only output is what native code writes into
     * uniffi_out_err.
     */
    external fun ffi_d9_wallet_core_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Free functions release a future handle and, like cancel, report nothing back.
     */
    external fun ffi_d9_wallet_core_rust_future_free_f32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_f64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_i16(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_i32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_i64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_i8(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_rust_buffer(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_u16(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_u32(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_u64(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_u8(`handle`: Long)

    external fun ffi_d9_wallet_core_rust_future_free_void(`handle`: Long)

    /**
     * Poll functions give native code a callback object plus a Long callbackData; native code
     * calls back with a data value and a pollResult byte. JNA does not keep callback objects alive
     * on its own, so the callback must stay strongly reachable from Kotlin for as long as native
     * code may still invoke it.
     */
    external fun ffi_d9_wallet_core_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    external fun ffi_d9_wallet_core_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long)

    /**
     * Buffer management follows; alloc takes the wanted size as a Long and returns the new buffer
     * struct by value.
     */
    external fun ffi_d9_wallet_core_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The struct goes in by value, so this call cannot clear the Kotlin copy, whose fields still
     * hold their old values afterwards.
     */
    external fun ffi_d9_wallet_core_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Converts a ForeignBytes struct, passed by value, into a RustBuffer returned by value.
     */
    external fun ffi_d9_wallet_core_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Because buf goes in by value, any new pointer or capacity can only come back through the
     * returned struct, so the caller keeps the result rather than the argument.
     */
    external fun ffi_d9_wallet_core_rustbuffer_reserve(`buf`: RustBuffer.ByValue, `additional`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Clone functions return a new Long handle for the object behind the given one; the free
     * functions below take handles of the same form.
     */
    external fun uniffi_d9_wallet_core_fn_clone_backupchallenge(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_clone_secretpresentation(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_clone_sessionadmissionpolicy(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_clone_walletdraft(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_clone_walletsession(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * The only constructor here takes nothing but the status and returns a handle to a new policy
     * object.
     */
    external fun uniffi_d9_wallet_core_fn_constructor_sessionadmissionpolicy_new(uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * Free functions for object handles, one per object type; unlike the future free calls, these
     * report failures through uniffi_out_err.
     */
    external fun uniffi_d9_wallet_core_fn_free_backupchallenge(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_free_secretpresentation(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_free_sessionadmissionpolicy(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_free_walletdraft(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_free_walletsession(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Top-level functions take no object handle; strings and structured values go in as RustBuffer
     * arguments passed by value.
     */
    external fun uniffi_d9_wallet_core_fn_func_assess_password(`password`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * create_vault and open_vault return a Long handle rather than a RustBuffer, so their result
     * refers to a native object, not a serialized value.
     */
    external fun uniffi_d9_wallet_core_fn_func_create_vault(`storagePath`: RustBuffer.ByValue, `password`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * threshold and maxSignatories are Kotlin Shorts, limited to -32768..32767, so a count of
     * 40000 cannot be passed as a positive value.
     */
    external fun uniffi_d9_wallet_core_fn_func_derive_multisig(`signatories`: RustBuffer.ByValue, `threshold`: Short, `maxSignatories`: Short, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_func_get_vault_state(`storagePath`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * intervalDays is a Kotlin Byte holding -128..127, so 200 cannot be passed as a positive
     * value; the result is also a Byte rather than a Boolean, and the caller converts it.
     */
    external fun uniffi_d9_wallet_core_fn_func_is_biometric_password_required(`storagePath`: RustBuffer.ByValue, `intervalDays`: Byte, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_func_open_vault(`storagePath`: RustBuffer.ByValue, `password`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * Takes a dek buffer in place of a password, plus the same Byte intervalDays as
     * is_biometric_password_required.
     */
    external fun uniffi_d9_wallet_core_fn_func_open_vault_with_dek(`storagePath`: RustBuffer.ByValue, `dek`: RustBuffer.ByValue, `intervalDays`: Byte, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * Object methods take the object handle as ptr, a Long of the same form as the handles given
     * to clone and free.
     */
    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_close_handle(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_closed(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_remove_last(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_reset(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    /**
     * index is a signed Int, and Kotlin applies no range limit before the call.
     */
    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_select_candidate(`ptr`: Long, `index`: Int, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_snapshot(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Returns a Byte rather than a Boolean, as each closed method does, so the caller converts it.
     */
    external fun uniffi_d9_wallet_core_fn_method_backupchallenge_verify(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_close_handle(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_closed(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Returns a Long handle to a further native object rather than a serialized value.
     */
    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_create_backup_challenge(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_hide(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_kind(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_reveal(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * mode goes in as a RustBuffer by value and nothing is returned, so the status is the only
     * output.
     */
    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_set_mode(`ptr`: Long, `mode`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_secretpresentation_state(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Every policy method returns a RustBuffer by value; tokens go in as RustBuffers, while times
     * such as nowMs are plain Long values.
     */
    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_acknowledge_invalidation(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_begin_biometric_effect(`ptr`: Long, `operationToken`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_begin_operation(`ptr`: Long, `nowMs`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_biometric_effect(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_operation(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_sensitive(`ptr`: Long, `nowMs`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * timeoutMs is a RustBuffer while nowMs beside it is a plain Long, so the two are encoded
     * differently before the call.
     */
    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_configure_background_timeout(`ptr`: Long, `timeoutMs`: RustBuffer.ByValue, `nowMs`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_biometric_effect(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_operation(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_turn(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_enter_background(`ptr`: Long, `nowMs`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_enter_foreground(`ptr`: Long, `nowMs`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_invalidate(`ptr`: Long, `reason`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_poll(`ptr`: Long, `token`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_request_biometric_clear(`ptr`: Long, `operationToken`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * request_reset is the only policy method that takes nothing but the handle.
     */
    external fun uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_request_reset(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Among the draft methods, backup_challenge_verified, closed and has_mnemonic return Bytes,
     * and create_recovery_presentation returns a new object handle.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletdraft_account(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_backup_challenge_verified(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_close_handle(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_closed(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_create_recovery_presentation(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_derivation_path(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_has_mnemonic(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun uniffi_d9_wallet_core_fn_method_walletdraft_source(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * positions and answers go in as two separate RustBuffers, and the outcome comes back as a
     * Byte.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletdraft_verify_backup_answers(`ptr`: Long, `positions`: RustBuffer.ByValue, `answers`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * change_password and validate_password_change take the same two buffers and return nothing,
     * so their outcome is reported only through uniffi_out_err.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletsession_change_password(`ptr`: Long, `currentPassword`: RustBuffer.ByValue, `newPassword`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_walletsession_close_handle(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus)

    external fun uniffi_d9_wallet_core_fn_method_walletsession_closed(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * draft is passed as a Long handle, the same form that the create_*_draft methods below
     * return.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletsession_commit_draft(`ptr`: Long, `draft`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletsession_create_derived_draft(`ptr`: Long, `rootAddress`: RustBuffer.ByValue, `derivationPath`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_method_walletsession_create_export_presentation(`ptr`: Long, `address`: RustBuffer.ByValue, `kind`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_method_walletsession_create_import_draft(`ptr`: Long, `input`: RustBuffer.ByValue, `expectedKind`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * wordCount is a Kotlin Byte, so only counts up to 127 pass as positive values.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletsession_create_mnemonic_draft(`ptr`: Long, `wordCount`: Byte, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_d9_wallet_core_fn_method_walletsession_delete_secrets(`ptr`: Long, `addresses`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletsession_derive_preview(`ptr`: Long, `rootAddress`: RustBuffer.ByValue, `paths`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletsession_export_dek_for_platform(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletsession_manifest(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * address and payload both go in as RustBuffers by value, and the result comes back as one
     * too.
     */
    external fun uniffi_d9_wallet_core_fn_method_walletsession_sign(`ptr`: Long, `address`: RustBuffer.ByValue, `payload`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_d9_wallet_core_fn_method_walletsession_validate_password_change(`ptr`: Long, `currentPassword`: RustBuffer.ByValue, `newPassword`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
}
